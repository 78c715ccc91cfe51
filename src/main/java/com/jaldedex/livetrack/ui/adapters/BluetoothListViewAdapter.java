/*
 * Lists the phone's paired Bluetooth devices, plus an internal GPS entry, for a ListView to show.
 * The constructor fills the list through gailuakEguneratu, which can be called again later to
 * rebuild it. getView shows each entry's name and MAC in the built-in two-line layout.
 * getMacPosition turns a stored MAC back into a list position and falls back to the GPS entry.
 */
package com.jaldedex.livetrack.ui.adapters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.data_modeloak.BluetoothGailua;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Bluetooth adapter ko listview-ean gailuak erakusteko
 */

public class BluetoothListViewAdapter extends BaseAdapter {

    private ArrayList<BluetoothGailua> gailuak;
    private Context context;

    public BluetoothListViewAdapter(Context pContext) {
        // The application context is kept and used both for the GPS string and for the inflater in
        // getView.
        context = pContext.getApplicationContext();
        gailuakEguneratu();
    }

    /**
     * Reuses the same list object and clears it, rather than replacing it, before refilling it.
     */
    public void gailuakEguneratu() {
        if (gailuak == null)
            gailuak = new ArrayList<BluetoothGailua>();
        else
            gailuak.clear();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // The default adapter is null on devices without Bluetooth. When Bluetooth is absent or
        // off, the list holds only the GPS entry.
        if (adapter != null && adapter.isEnabled()) {
            Set<BluetoothDevice> bluetoothGailuak = adapter.getBondedDevices();
            Iterator<BluetoothDevice> itr = bluetoothGailuak.iterator();

            while (itr.hasNext()) {
                BluetoothDevice device = itr.next();
                gailuak.add(new BluetoothGailua(device.getName(), device.getAddress()));
            }
        }

        // Inserted at index 0 after the bonded devices, so GPS is always the first row. Its mac
        // field holds "GPS", which getMacPosition can match.
        gailuak.add(0, new BluetoothGailua(context.getString(R.string.internal_gps),"GPS"));

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gailuak.size();
    }

    @Override
    public BluetoothGailua getItem(int position) {
        return gailuak.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){

            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }

        TextView text1 = (TextView)convertView.findViewById(android.R.id.text1);
        TextView text2 = (TextView)convertView.findViewById(android.R.id.text2);

        text1.setText(gailuak.get(position).izena);
        text2.setText(gailuak.get(position).mac);

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Never true, because every rebuild adds the GPS entry.
        return gailuak.size() <= 0;
    }

    /**
     * Linear search that returns the index of the first entry whose mac equals the argument. An
     * unknown or null MAC returns 0, the GPS entry; for example, with [GPS, devA, devB] a search
     * for devB's MAC gives 2.
     */
    public int getMacPosition(String mac) {
        int pos = 0;
        boolean found = false;

        while(!found && pos < gailuak.size()) {
            if (gailuak.get(pos).mac.equals(mac))
                found = true;
            else
                pos++;
        }

        if(!found)
            pos = 0;

        return pos;
    }
}
