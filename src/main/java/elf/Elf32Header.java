/*
 * Parses the fixed fields of a 32-bit ELF file header and builds the 32-bit range, section and
 * segment readers. Each of those readers gets the same shared reader and this header.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends ElfHeader {
    public final ElfReader reader;

    public Elf32Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // The scratch buffer carries the file's byte order into every read below.
        ByteBuffer scratch = ByteBuffer.allocate(4);
        scratch.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // These are the 32-bit ELF offsets: type at 16, 4-byte program and section table offsets
        // at 28 and 32, then 2-byte entry sizes, counts and the name-table index from 42 to 50.
        this.type = reader.readHalf(scratch, 16);
        this.programHeaderOffset = reader.readWord(scratch, 28);
        this.sectionHeaderOffset = reader.readWord(scratch, 32);
        this.programHeaderEntrySize = reader.readHalf(scratch, 42);
        this.programHeaderCount = reader.readHalf(scratch, 44);
        this.sectionHeaderEntrySize = reader.readHalf(scratch, 46);
        this.sectionHeaderCount = reader.readHalf(scratch, 48);
        this.sectionNameIndex = reader.readHalf(scratch, 50);
    }

    @Override
    public ElfRange createRange(long off, int n) throws IOException {
        return new Elf32Range(reader, this, off, n);
    }

    @Override
    public ElfSection createSection(long off) throws IOException {
        return new Elf32Section(reader, this, off);
    }

    @Override
    public ElfSegment createSegment(int n) throws IOException {
        return new Elf32Segment(reader, this, n);
    }
}
