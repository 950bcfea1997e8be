/*
 * Reads entry n of a table of (start, end) words in a 32-bit ELF file, using the byte order the
 * header records.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Range extends ElfRange {

    public Elf32Range(ElfReader reader, ElfHeader header, long off, int n) throws IOException {
        ByteBuffer scratch = ByteBuffer.allocate(4);
        // The buffer's byte order decides how readWord decodes each 4-byte word, so it must be set
        // before any read.
        scratch.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are two 4-byte words, 8 bytes each.
        this.start = reader.readWord(scratch, off + n * 8);
        this.end = reader.readWord(scratch, off + n * 8 + 4);
    }
}
