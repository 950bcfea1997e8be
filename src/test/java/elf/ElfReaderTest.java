/*
 * Checks ElfReader.readHeader on two hand-built images, one 64-bit little-endian and one 32-bit
 * big-endian, both written to a TemporaryFolder. After the header is read, createSection,
 * createSegment and createRange read single entries at the offsets and sizes the header records,
 * so each asserted value can be traced back to a put at a fixed offset in elf64 or elf32. Readers
 * are opened in try-with-resources so the file is closed even when an assertion fails. A third
 * test covers the "not an ELF file" message and an EOFException from a truncated header.
 */
package elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Parses small ELF files made here: one program header, two section headers, a dynamic table. */
public class ElfReaderTest {
    /**
     * The rule gives each test fresh files and deletes them after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the whole backing array, so the file length equals the buffer size (280 or 180
     * bytes), with every byte not put left zero.
     */
    private File write(ByteBuffer b) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), b.array());
        return f;
    }

    /** 64-bit little-endian: header 64 bytes, program header at 64 (56), sections at 120 (2 x 64), dynamic at 248. */
    private File elf64() throws IOException {
        // 280 bytes = 64 header + 56 program header + 2 x 64 section headers + 2 x 16 dynamic
        // entries; the offsets 120 and 248 follow from those sizes.
        ByteBuffer b = ByteBuffer.allocate(280).order(ByteOrder.LITTLE_ENDIAN);
        // Stored little-endian, 0x464C457F lays down the bytes 7F 45 4C 46, the ELF magic; byte 4
        // = 2 marks 64-bit and byte 5 = 1 little-endian.
        b.putInt(0, 0x464C457F).put(4, (byte) 2).put(5, (byte) 1);
        // e_type 3 at 16, program header offset 64 at 32, section header offset 120 at 40.
        b.putShort(16, (short) 3).putLong(32, 64).putLong(40, 120);
        // Entry size 56 and count 1 for program headers; entry size 64, count 2 and string-table
        // index 1 for sections.
        b.putShort(54, (short) 56).putShort(56, (short) 1).putShort(58, (short) 64).putShort(60, (short) 2).putShort(62, (short) 1);
        // The only program header, at 64: type 2, file offset 248 (at 64 + 8), address 0x1000 (at
        // 64 + 16).
        b.putInt(64, 2).putLong(72, 248).putLong(80, 0x1000);
        // Section 1 starts at 120 + 64 = 184: name 11, flags 3 at +8, address 0x2000 at +16, link
        // 1 at +40 and info 7 at +44; section 0 stays all zero.
        b.putInt(184, 11).putLong(192, 3).putLong(200, 0x2000).putInt(224, 1).putInt(228, 7);
        // Two 16-byte dynamic entries at 248 and 264: tag 5 with value 0x300, then tag 6 with
        // value 0x400.
        b.putLong(248, 5).putLong(256, 0x300).putLong(264, 6).putLong(272, 0x400);
        return write(b);
    }

    /** 32-bit big-endian: header 52 bytes, program header at 52 (32), sections at 84 (2 x 40), dynamic at 164. */
    private File elf32() throws IOException {
        // 180 bytes = 52 header + 32 program header + 2 x 40 section headers + 2 x 8 dynamic
        // entries.
        ByteBuffer b = ByteBuffer.allocate(180).order(ByteOrder.BIG_ENDIAN);
        // Written big-endian, 0x7F454C46 gives the same magic bytes as the 64-bit image; byte 4 =
        // 1 marks 32-bit and byte 5 = 2 big-endian.
        b.putInt(0, 0x7F454C46).put(4, (byte) 1).put(5, (byte) 2);
        // In the 32-bit header the two offsets are 4-byte ints at 28 and 32, so the layout fields
        // that follow sit 12 bytes earlier than in elf64.
        b.putShort(16, (short) 2).putInt(28, 52).putInt(32, 84);
        b.putShort(42, (short) 32).putShort(44, (short) 1).putShort(46, (short) 40).putShort(48, (short) 2).putShort(50, (short) 1);
        // Program header at 52: type 1, offset 164 at +4, address 0x8000 at +8.
        b.putInt(52, 1).putInt(56, 164).putInt(60, 0x8000);
        // Section 1 at 84 + 40 = 124: name 17, flags 6 at +8, address 0x9000 at +12, link 1 at
        // +24.
        b.putInt(124, 17).putInt(132, 6).putInt(136, 0x9000).putInt(148, 1);
        // The dynamic entries are 8 bytes each here: (5, 0x300) at 164 and (6, 0x400) at 172.
        b.putInt(164, 5).putInt(168, 0x300).putInt(172, 6).putInt(176, 0x400);
        return write(b);
    }

    @Test
    public void reads64BitLittleEndianHeaderSectionsSegmentsAndRanges() throws IOException {
        try (ElfReader reader = new ElfReader(elf64())) {
            ElfHeader h = reader.readHeader();
            assertTrue(h instanceof Elf64Header);
            assertEquals(3, h.type);
            assertEquals(120, h.sectionHeaderOffset);
            assertEquals(2, h.sectionHeaderCount);
            ElfSection s = h.createSection(1);
            assertEquals(11, s.name);
            assertEquals(3, s.flags);
            assertEquals(0x2000, s.address);
            assertEquals(1, s.link);
            ElfSegment seg = h.createSegment(0);
            assertEquals(2, seg.type);
            assertEquals(248, seg.offset);
            assertEquals(0x1000, seg.address);
            // Index 1 in the table at offset 248 selects the entry at 248 + 16 = 264, which holds
            // 6 and 0x400.
            ElfRange r = h.createRange(seg.offset, 1);
            assertEquals(6, r.start);
            assertEquals(0x400, r.end);
        }
    }

    @Test
    public void reads32BitBigEndianHeaderSectionsSegmentsAndRanges() throws IOException {
        try (ElfReader reader = new ElfReader(elf32())) {
            ElfHeader h = reader.readHeader();
            assertTrue(h instanceof Elf32Header);
            // bigEndian follows byte 5 = 2 set in elf32.
            assertTrue(h.bigEndian);
            assertEquals(2, h.type);
            assertEquals(40, h.sectionHeaderEntrySize);
            ElfSection s = h.createSection(1);
            assertEquals(17, s.name);
            assertEquals(6, s.flags);
            assertEquals(0x9000, s.address);
            assertEquals(1, s.link);
            ElfSegment seg = h.createSegment(0);
            assertEquals(1, seg.type);
            assertEquals(0x8000, seg.address);
            // Index 0 selects the first 8-byte entry at 164, which holds 5 and 0x300.
            ElfRange r = h.createRange(seg.offset, 0);
            assertEquals(5, r.start);
            assertEquals(0x300, r.end);
        }
    }

    @Test
    public void rejectsNonElfAndTruncatedFiles() throws IOException {
        // The script's first bytes fail the magic check, which surfaces as a plain IOException
        // with this message.
        try (ElfReader reader = new ElfReader(write(ByteBuffer.wrap("#!/bin/sh\necho not elf\n".getBytes())))) {
            reader.readHeader();
            fail("a script is no ELF file");
        } catch (IOException expected) {
            assertEquals("not an ELF file", expected.getMessage());
        }
        // Forty bytes hold a valid 64-bit identity but end before the 64-byte header does, so
        // reading stops with EOFException rather than the magic-check error.
        ByteBuffer cut = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        cut.putInt(0, 0x464C457F).put(4, (byte) 2).put(5, (byte) 1);
        try (ElfReader reader = new ElfReader(write(cut))) {
            reader.readHeader();
            fail("a 40-byte file has no 64-bit header");
        } catch (java.io.EOFException expected) {
        }
    }
}
