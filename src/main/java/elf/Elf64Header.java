/*
 * Parses the fixed fields of a 64-bit ELF file header in the file's byte order and builds the
 * 64-bit range, section and segment readers. Each of those readers gets the shared reader and this
 * header.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfHeader {
    public final ElfReader reader;

    public Elf64Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer scratch = ByteBuffer.allocate(8);
        scratch.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        this.type = reader.readHalf(scratch, 16);
        // In the 64-bit layout the table offsets are 8 bytes wide, at 32 and 40, which moves the
        // 2-byte size and count fields to 54 through 62.
        this.programHeaderOffset = reader.readLong(scratch, 32);
        this.sectionHeaderOffset = reader.readLong(scratch, 40);
        this.programHeaderEntrySize = reader.readHalf(scratch, 54);
        this.programHeaderCount = reader.readHalf(scratch, 56);
        this.sectionHeaderEntrySize = reader.readHalf(scratch, 58);
        this.sectionHeaderCount = reader.readHalf(scratch, 60);
        this.sectionNameIndex = reader.readHalf(scratch, 62);
    }

    @Override
    public ElfRange createRange(long off, int n) throws IOException {
        return new Elf64Range(reader, this, off, n);
    }

    /**
     * Elf64Section treats this argument as a section table entry index and multiplies it by
     * sectionHeaderEntrySize, so callers pass an index despite the name off.
     */
    @Override
    public ElfSection createSection(long off) throws IOException {
        return new Elf64Section(reader, this, off);
    }

    @Override
    public ElfSegment createSegment(int n) throws IOException {
        return new Elf64Segment(reader, this, n);
    }
}
