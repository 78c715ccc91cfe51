package com.google.android.gms.gcm;

/**
 * Stand-in for Google Play services' GCM OneoffTask (Play services cannot run here): the service
 * to run and the tag it gets. The stand-in scheduler runs it at once, so the window and network
 * wishes have nothing to act on.
 */
public class OneoffTask {
    final Class<? extends GcmTaskService> service;
    final String tag;

    private OneoffTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
