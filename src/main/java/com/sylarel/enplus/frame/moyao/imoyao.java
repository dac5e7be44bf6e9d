package com.sylarel.enplus.frame.moyao;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Hands the phone's Wi-Fi network to a smart resource device (a cabinet or a seal) being set up.
 * The device vendor's own provisioning protocol is not available here, so this sends the network
 * name and password as one JSON UDP broadcast ({"ssid":..,"password":..}) and waits for any
 * device to answer on the same port.
 */
public class imoyao {

    private static final int PORT = 18266;
    private static final int TIMEOUT_MILLIS = 30000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public imoyao(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Name of the Wi-Fi network the phone is on, without quotes; "" when there is none. */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Broadcasts the current network and this password, then waits for a device's answer. The
     * callback runs on the main thread: (true, answer) or (false, reason).
     */
    public void Connect(final String password, final moyaoCallback callback) {
        final String ssid = getSSID();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String content;
                DatagramSocket socket = null;
                try {
                    JSONObject json = new JSONObject();
                    json.put("ssid", ssid);
                    json.put("password", password == null ? "" : password);
                    byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
                    socket = new DatagramSocket(PORT);
                    socket.setBroadcast(true);
                    socket.setSoTimeout(TIMEOUT_MILLIS);
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), PORT));
                    byte[] buffer = new byte[1024];
                    while (true) {
                        DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                        socket.receive(answer);
                        String text = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
                        // Our own broadcast comes back too; only another sender counts as a device.
                        if (!text.equals(json.toString())) {
                            content = text;
                            success = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    content = String.valueOf(e.getMessage());
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
                final boolean result = success;
                final String message = content;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.invoke(result, message);
                        }
                    }
                });
            }
        }).start();
    }
}
