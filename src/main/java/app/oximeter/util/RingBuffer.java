/*
 * Stores incoming bytes in a fixed 1024-byte circular buffer indexed by readPos and writePos.
 * write copies whole arrays in under lock and wraps writePos at 1024. available reports free or
 * filled space and keeps one slot unused, so equal positions mean empty.
 */
package app.oximeter.util;

import app.health.model.PacketBuffer;

public class RingBuffer {

    //数据头
    public byte[] header = new byte[3];
    //数据尾
    public byte[] trailer = new byte[2];

    public final Object lock = new Object();
    public byte[] buffer = new byte[1024];
    public int readPos = 0;
    public int writePos = 0;
    public PacketBuffer crcCalc = new PacketBuffer();


    //leaveOne为true时返回可写空间（保留一个字节），否则返回可读的数据量
    public final int available(boolean leaveOne) {
        int result;
        if (leaveOne) {
            if (writePos > readPos) {
                result = (readPos + 1024 - writePos - 1);
            } else if (writePos < readPos) {
                result = (readPos - writePos - 1);
            } else {
                result = (1024 - 1);
            }

        } else {
            if (writePos > readPos) {
                result = (writePos - readPos);
            } else if (writePos < readPos) {
                result = (writePos + 1024 - readPos);
            } else {
                result = (0);
            }
        }
        return result;
    }

    // 写入收到的数据；空间不足时整包丢弃
    public final boolean write(byte[] data) {
        synchronized (lock) {
            // Rejects null and any array larger than the free space, so a packet is never split;
            // an empty array succeeds and changes nothing.
            if (data == null || available(true) < data.length) {
                return false;
            }
            for (byte b : data) {
                buffer[writePos] = b;
                if (++writePos == 1024) {
                    writePos = 0;
                }
            }
            return true;
        }
    }


}
