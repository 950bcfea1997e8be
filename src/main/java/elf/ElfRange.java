package elf;

/** Entry n of a table of two-word entries (start, end) at a given offset. */
public abstract class ElfRange {
    public long start;
    public long end;
}
