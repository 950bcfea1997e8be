package elf;

/** One program header: segment type, file offset and virtual address. */
public abstract class ElfSegment {
    public long type;
    public long offset;
    public long address;
}
