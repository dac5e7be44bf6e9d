package com.sylarel.enplus.ui.magic_key.customview;

import java.nio.ByteOrder;

/**
 * The CRC the seal's Bluetooth frames end with: CRC-16/XMODEM (CCITT polynomial 0x1021, start
 * value 0, no reflection).
 */
public class CRC16 {

    public static short crc16_ccitt_xmodem_short(byte[] bytes) {
        int crc = 0x0000;
        for (byte b : bytes) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
        }
        return (short) (crc & 0xffff);
    }

    /**
     * The two bytes of the value, high byte first for BIG_ENDIAN, low byte first otherwise.
     */
    public static byte[] short2Bytes(short value, ByteOrder order) {
        byte high = (byte) ((value >> 8) & 0xff);
        byte low = (byte) (value & 0xff);
        if (order == ByteOrder.BIG_ENDIAN) {
            return new byte[]{high, low};
        }
        return new byte[]{low, high};
    }
}
