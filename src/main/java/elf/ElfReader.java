/*
 * Opens a file for reading and decodes ELF fields from it. readHeader checks the magic bytes and
 * picks the 32- or 64-bit header from the class byte. The read methods fetch unsigned halves and
 * words, and longs, at absolute offsets through a caller-supplied buffer whose byte order the
 * caller sets. Positional channel reads leave the channel position unchanged.
 */
package elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads an ELF file: picks the 32- or 64-bit header by the ident bytes, then reads fields at offsets. */
public class ElfReader implements Closeable {
    private final FileChannel channel;

    public ElfReader(File file) throws IOException {
        this.channel = new RandomAccessFile(file, "r").getChannel();
    }

    public ElfHeader readHeader() throws IOException {
        ByteBuffer ident = ByteBuffer.allocate(16);
        read(ident, 0, 16);
        // The magic bytes 0x7F 'E' 'L' 'F' are compared as one big-endian int, which is the
        // default order of a new ByteBuffer.
        if (ident.getInt(0) != 0x7F454C46) {
            throw new IOException("not an ELF file");
        }
        // Byte 5 is the data encoding; 2 means big-endian, and any other value is taken as
        // little-endian.
        boolean bigEndian = ident.get(5) == 2;
        switch (ident.get(4)) {
            case 1: return new Elf32Header(bigEndian, this);
            case 2: return new Elf64Header(bigEndian, this);
            default: throw new IOException("unknown ELF class " + ident.get(4));
        }
    }

    public int readHalf(ByteBuffer scratch, long off) throws IOException {
        read(scratch, off, 2);
        // The mask makes the 16-bit value unsigned, so 0xFFFF reads as 65535 and not -1.
        return scratch.getShort() & 0xFFFF;
    }

    public long readWord(ByteBuffer scratch, long off) throws IOException {
        read(scratch, off, 4);
        // The mask widens the value to an unsigned long, so 0xFFFFFFFF reads as 4294967295.
        return scratch.getInt() & 0xFFFFFFFFL;
    }

    public long readLong(ByteBuffer scratch, long off) throws IOException {
        read(scratch, off, 8);
        // No mask here: a value with the top bit set comes back negative.
        return scratch.getLong();
    }

    private void read(ByteBuffer scratch, long off, int len) throws IOException {
        scratch.clear();
        // The limit caps the read at len bytes. Each pass resumes at off plus the bytes already
        // filled, so short reads continue where they stopped. A read of -1 means the file ends
        // first and raises EOFException.
        scratch.limit(len);
        while (scratch.hasRemaining()) {
            if (channel.read(scratch, off + scratch.position()) < 0) {
                throw new EOFException("ELF file ends before offset " + (off + len));
            }
        }
        // Flip returns the buffer to position 0, so the getter reads from the start of the filled
        // bytes.
        scratch.flip();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}
