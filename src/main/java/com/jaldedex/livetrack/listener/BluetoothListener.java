/*
 * Reads position messages from a Bluetooth device over an RFCOMM socket and feeds them to
 * BaseListener as Location objects. connectToGPS starts a background thread that connects to the
 * device with the given MAC address, reports onGpsReady or an error code, and then reads while the
 * base reports a connection. Incoming bytes are framed between '#' and '@', split on commas,
 * checked for field count, and turned into a Location by createLocation. cancel closes the socket,
 * which ends a blocked read with an IOException and so stops the reading loop.
 */
package com.jaldedex.livetrack.listener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.location.Location;
import android.util.Log;

import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.GPSListener.BaseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BluetoothListener extends BaseListener {

    /**
     * Service UUID used to find the record that the RFCOMM socket connects to.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static String VALID_STRING = "valid";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mmDevice;
    private BluetoothSocket mmSocket;
    private InputStream mmInStream;
    /**
     * Accumulates text across reads, since one message can arrive split over several reads.
     */
    private StringBuilder sb = new StringBuilder();
    private String mac;
    private Thread thread;

    public BluetoothListener(BaseZerbitzua pZerbitzua, String pTrackName, boolean pPrivateTrack, String pPrivateEmails, String pMac){
        super(pZerbitzua, pTrackName, pPrivateTrack, pPrivateEmails);
        mac = pMac;
    }
    @Override
    protected void connectToGPS() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mmDevice = mBluetoothAdapter.getRemoteDevice(mac);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sortuKonexioa();
                // The read loop starts only if the base class reports a working connection after
                // sortuKonexioa.
                if(isOndoKonektatuta()){
                    datuakJaso();
                }
            }
        });
        thread.start();
    }

    private void sortuKonexioa() {
        try {
            if(!mBluetoothAdapter.isEnabled()){
                mBluetoothAdapter.enable();
            }
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
            // Discovery is cancelled before connecting because an ongoing discovery slows down a
            // Bluetooth connection.
            mBluetoothAdapter.cancelDiscovery();
            mmSocket.connect();
            mmInStream = mmSocket.getInputStream();
                // The base is told the source is ready only after the input stream has been
                // obtained.
                onGpsReady();
                Log.d("Proba", "Konexioa ondo egin da");
        } catch (IOException e) {
            Log.d("Proba","Arazoa konexioa sortzean" );
            // On failure the base is notified with the connection error code, and any half-created
            // socket is closed.
            setConnected(false, BaseZerbitzua.ERROR_CODE_GPS_CONNECTION_PROBLEM);
            try {
                // Null when making the socket itself failed.
                if (mmSocket != null)
                    mmSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void datuakJaso() {
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int bytes; // bytes returned from read()
        // The loop ends only on end of stream (-1) or on an IOException, for example after cancel
        // closes the socket.
        while (true) {
            try {
                // Read from the InputStream; a message starts with '#' and ends with '@'
                bytes = mmInStream.read(buffer);
                if (bytes == -1) {
                    break;
                }
                // Bytes are decoded with the platform default charset.
                String strIncom = new String(buffer, 0, bytes);
                sb.append(strIncom);
                // One message is taken per read: for "xx#a,b@#c", "a,b" is sent, "xx#a,b@" is
                // dropped and "#c" waits for more data; a second complete message in the same
                // buffer stays in sb until the next read.
                int startOfLineIndex = sb.indexOf("#");
                if (startOfLineIndex > -1) { // if start-of-line,
                    int endOfLineIndex = sb.indexOf("@", startOfLineIndex+1);
                    if (endOfLineIndex > 0) {                                            // if end-of-line
                        String sbprint = sb.substring(startOfLineIndex+1, endOfLineIndex);            // extract string
                        sb.delete(0, endOfLineIndex+1);                                      // and clear
                        datuakBidali(sbprint);
                    }
                }
            } catch (IOException e) {
                Log.d("Proba", "Arazoa datuak bluetooth bidez jasotzean");
                break;
            }
        }
    }

    private void datuakBidali(String line) {
        Log.d("LiveTrack","Bluetooth received: "+line);
        String[] lerroak = line.split(",");

        // Layout: flag and accuracy, position flag, latitude, longitude, flag and speed, flag and
        // bearing, flag and altitude. At least 10 fields are needed, or 11 when the altitude flag
        // is "valid"; "valid,5,valid,43.3,-2.9,no,0,no,0,no" has 10 and passes.
        if (lerroak.length < 10 || (lerroak[9].toLowerCase().equals(VALID_STRING) && lerroak.length < 11)) {
            Log.d("LiveTrack", "Bluetooth message has too few fields");
            return;
        }

        // Messages whose position flag is not "valid" are dropped without a log entry.
        if (lerroak[2].toLowerCase().equals(VALID_STRING)) {
            Location location;
            try {
                location = createLocation(lerroak);
            } catch (NumberFormatException e) {
                Log.d("LiveTrack", "Bluetooth message has an invalid number");
                return;
            }
            onDataReceived(location);
        }
    }

    @Override
    public void cancel(){
        super.cancel();
        try {
            if (mmSocket != null){
                mmSocket.close();
            }
        } catch (IOException e) { }
    }

    /**
     * Expects at least the fields checked by datuakBidali; flags match "valid" case-insensitively,
     * and a value whose flag is not "valid" is left unset on the Location.
     */
    public static Location createLocation(String[] data) {
        Location location = new Location("LiveTracking");
        if (data[0].toLowerCase().equals(VALID_STRING)){
            location.setAccuracy(Float.parseFloat(data[1]));
        }
        location.setLatitude(Double.parseDouble(data[3]));
        location.setLongitude(Double.parseDouble(data[4]));
        if (data[5].toLowerCase().equals(VALID_STRING)){
            location.setSpeed(Float.parseFloat(data[6]));
        }
        if (data[7].toLowerCase().equals(VALID_STRING)){
            location.setBearing(Float.parseFloat(data[8]));
        }
        if (data[9].toLowerCase().equals(VALID_STRING)){
            location.setAltitude(Double.parseDouble(data[10]));
        }
        return location;
    }
}
