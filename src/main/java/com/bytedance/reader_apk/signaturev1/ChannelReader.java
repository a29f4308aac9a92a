/*
 * Reads a string stored as a footer at the end of a file. The last eight bytes must equal a fixed
 * marker, the two bytes before them hold the string's length as a little-endian short, and the
 * bytes before that hold UTF-8 text. readChannel seeks backwards from the end of the file through
 * these fields, using isMarker and readShortLittleEndian.
 */
package com.bytedance.reader_apk.signaturev1;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelReader {
    static final byte[] MAGIC_MARKER = {(byte) 0x6c, (byte) 0x74, (byte) 0x6c, (byte) 0x6f, (byte) 0x76, (byte) 0x65, (byte) 0x7a, (byte) 0x68};

    public static String readChannel(File apk) {
        RandomAccessFile mRandomAccessFile = null;
        String strChannel = null;
        try {
            mRandomAccessFile = new RandomAccessFile(apk, "r");
            long fileLen = mRandomAccessFile.length();
            byte[] markerBuffer = new byte[MAGIC_MARKER.length];

            // Check magic number.
            long offset = MAGIC_MARKER.length;
            // For a 1000-byte file this reads bytes 992 to 999; a file shorter than the marker
            // makes the seek position negative, which throws and ends in a null result.
            mRandomAccessFile.seek(fileLen - offset);
            mRandomAccessFile.readFully(markerBuffer);

            if (!isMarker(markerBuffer)){
                return "";
            }

            // get len
            offset += 2; // 2 == length of length
            mRandomAccessFile.seek(fileLen - offset);
            // The length bytes sit just before the marker, for example bytes 990 and 991; values
            // above 32767 read back as negative and are rejected below.
            short channel_info_len = readShortLittleEndian(mRandomAccessFile);
            if (channel_info_len <= 0){
                return "";
            }

            // Get data
            offset += channel_info_len;
            // With a length of 5, the text occupies bytes 985 to 989.
            mRandomAccessFile.seek(fileLen - offset);
            byte[] channelBytes = new byte[channel_info_len];
            mRandomAccessFile.readFully(channelBytes);
            strChannel = new String(channelBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRandomAccessFile != null) {
                try {
                    mRandomAccessFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Null here means an exception was caught; an empty string means there was no marker or no
        // positive length.
        return strChannel;
    }

    private static short readShortLittleEndian(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static boolean isMarker(byte[] markerBuffer) {
        if (markerBuffer.length != MAGIC_MARKER.length) {
            return false;
        }
        for (int i = 0; i < MAGIC_MARKER.length; i++) {
            if (markerBuffer[i] != MAGIC_MARKER[i]) {
                return false;
            }
        }
        return true;
    }
}
