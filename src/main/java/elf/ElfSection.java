package elf;

/** One section header: name index into the section-name table, flags, address and linked section. */
public abstract class ElfSection {
    public long name;
    public long flags;
    public long address;
    public long link;
}
