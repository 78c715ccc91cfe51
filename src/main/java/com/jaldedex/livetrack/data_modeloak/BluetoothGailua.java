package com.jaldedex.livetrack.data_modeloak;

//Bluetooth sistemak ezagutzen dituen datu gailuak gordetzeko erabiltzen dena
public class BluetoothGailua {

    public String izena;//Gailuaren izena
    public String mac;//Gailuaren mac helbidea

    /**
     * Both values are stored as given; the MAC format is not checked here.
     */
    public BluetoothGailua(String pIzena, String pMac){
        izena = pIzena;
        mac = pMac;
    }
}
