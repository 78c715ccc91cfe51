/*
 * Holds the C2D_MESSAGE permission name as a constant that code can reference.
 */
package com.jaldedex.livetrack;

public final class Manifest {
    
    public static final class permission {
        
        public static final String C2D_MESSAGE = "com.jaldedex.livetrack.permission.C2D_MESSAGE";
        
    }
    
}
