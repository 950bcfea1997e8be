package elf;

import java.io.IOException;

/** The ELF file header fields both layouts share; the subclasses read them at their offsets. */
public abstract class ElfHeader {
    public boolean bigEndian;
    public int type;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;
    public int sectionHeaderCount;
    public int sectionNameIndex;

    public abstract ElfRange createRange(long off, int n) throws IOException;

    public abstract ElfSection createSection(long off) throws IOException;

    public abstract ElfSegment createSegment(int n) throws IOException;
}
