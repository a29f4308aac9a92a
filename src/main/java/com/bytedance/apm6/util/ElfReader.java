/*
 * Opens an ELF file read-only, checks its header as soon as it is built, and records where the
 * section-name table, the symbol tables and their string tables lie, so that hasFuncSymbolInFile
 * can tell whether .symtab names a function symbol. The constructor calls parseHeader, which reads
 * the header fields in file order and then hands the section-header location to
 * parseSectionHeaders, which stores offsets and sizes in fields. Every numeric read goes through
 * skipUnsigned, using the shared 512-byte buffer and the current file pointer, so the results
 * depend on the order of seeks and reads. A symbol search either streams entries from the file or
 * loads both tables into one array, depending on their size. IOExceptions are rethrown unchecked
 * through sneakyThrow.
 */
package com.bytedance.apm6.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ElfReader {

    /**
     * Length of e_ident, read first by parseHeader; files shorter than this are rejected before
     * any read.
     */
    private static final int HEADER_LENGTH = 16;
    private static final int SECTION_TYPE_5 = 5;

    // Constants from <elf.h>. See "man 5 elf".
    private static final int WORD_SIZE_32 = 4;   // sizeof(Elf32_Word)
    private static final int EM_386 = 3;
    private static final int EM_MIPS = 8;
    private static final int EM_ARM = 40;
    private static final int EM_X86_64 = 62;
    private static final int EM_OTHER_164 = 164;
    private static final int EM_AARCH64 = 183;
    /**
     * Compared against the first four bytes of the file.
     */
    private static final byte[] ELF_MAGIC = new byte[]{0x7f, 'E', 'L', 'F'};
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;
    private static final int ELFDATA2LSB = 1;
    private static final int ELFDATA2MSB = 2;
    private static final int EV_CURRENT = 1;
    /**
     * Kept as a long because readWord32 returns a long.
     */
    private static final long EV_CURRENT_LONG = EV_CURRENT;
    private static final int SHT_SYMTAB = 2;
    private static final int SHT_STRTAB = 3;
    private static final int SHT_DYNAMIC = 6;
    private static final int SHT_DYNSYM = 11;

    private final RandomAccessFile file;
    private final String path;
    /**
     * Shared by the header read, every numeric read and readCString, so a value must be taken out
     * before the next read overwrites it; readCString returns null for a name with no NUL in its
     * first 512 bytes.
     */
    private final byte[] buffer = new byte[512];

    private boolean unusedFlag;
    private int elfType;
    /**
     * Set from EI_CLASS to 4 or 8; it sets the width of addresses, sh_flags, sh_size and symbol
     * sizes.
     */
    private int wordSize;
    /**
     * parseHeader throws for anything other than ELFDATA2LSB, so a constructed reader always holds
     * that value.
     */
    private int endianness;

    private Map<String, ElfSymbol> dynamicSymbols;
    private Map<String, ElfSymbol> symbols;

    // Section locations (set in parseSectionHeaders)
    private long dynsymOffset, dynsymSize;
    /**
     * Each offset/size pair stays zero when no section of that name is found; the string readers
     * return null for a zero offset, and a zero symtab size makes both searches return false.
     */
    private long symtabOffset, symtabSize;
    private long shstrtabOffset, shstrtabSize;
    private long dynstrOffset, dynstrSize;
    private long strtabOffset, strtabSize;

    /**
     * True when any section header has type SHT_DYNAMIC.
     */
    private boolean hasDynamicSection;

    /**
     * Opens the file for reading only; if the size check or header parsing throws, the finally
     * block closes the handle before the exception leaves.
     */
    private ElfReader(File elf) {
        path = elf.getPath();
        try {
            file = new RandomAccessFile(elf, "r");
            boolean parsed = false;
            try {
                if (file.length() < HEADER_LENGTH) {
                    throw new IllegalArgumentException("Too small to be an ELF file: " + elf);
                }
                // Parse the header right away so a bad file fails here.
                parseHeader();
                parsed = true;
            } finally {
                if (!parsed) {
                    close();
                }
            }
        } catch (IOException ex) {
            // The IOException reaches callers of read unchecked, without being wrapped.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns an ELF reader for the given file.
     */
    public static ElfReader read(File elf) {
        // Each call opens a new file handle; the caller should call close, with finalize as the
        // last resort.
        return new ElfReader(elf);
    }

    /**
     * Closes the underlying ELF file.
     */
    public void close() {
        // Also called from finalize and after failed parsing, so errors on close are ignored.
        try {
            file.close();
        } catch (IOException e) {
            // Ignore.
        }
    }

    @Override
    protected void finalize() {
        // Closes the file if the reader is collected without close; any Throwable from
        // super.finalize is rethrown unchecked.
        try {
            close();
        } finally {
            try {
                super.finalize();
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }

    /**
     * ELF file header (the beginning of the file).
     */
    private void parseHeader() {
        try {
            // The 16-byte read leaves the pointer at e_type, so the reads below follow the ELF
            // header layout one field after another.
            file.seek(0);
            file.readFully(buffer, 0, HEADER_LENGTH);

            if (!areBytesEqual(buffer, 0, ELF_MAGIC, 0, ELF_MAGIC.length)) {
                throw new IllegalArgumentException("Invalid ELF file: " + path);
            }

            // Byte 4 is EI_CLASS and byte 5 is EI_DATA.
            int elfClass = buffer[4];
            if (elfClass == ELFCLASS32) {
                wordSize = 4;
            } else if (elfClass == ELFCLASS64) {
                wordSize = 8;
            } else {
                throw new IOException("Invalid ELF EI_CLASS: " + elfClass + ": " + path);
            }

            endianness = buffer[5];
            if (endianness == ELFDATA2MSB) {
                throw new IOException("Unsupported ELFDATA2MSB file: " + path);
            } else if (endianness != ELFDATA2LSB) {
                throw new IOException("Invalid ELF EI_DATA: " + endianness + ": " + path);
            }

            elfType = readShort();
            int machine = readShort();
            if (machine != EM_386
                    && machine != EM_X86_64
                    && machine != EM_AARCH64
                    && machine != EM_ARM
                    && machine != EM_MIPS
                    && machine != EM_OTHER_164) {
                throw new IOException("Invalid ELF e_machine: " + machine + ": " + path);
            }
            // Check arch type with "ELF Class", in order to detect broken elf files.
            if ((machine == EM_386 && elfClass != ELFCLASS32)
                    || (machine == EM_X86_64 && elfClass != ELFCLASS64)
                    || (machine == EM_AARCH64 && elfClass != ELFCLASS64)
                    || (machine == EM_ARM && elfClass != ELFCLASS32)
                    || (machine == EM_OTHER_164 && elfClass != ELFCLASS32)) {
                throw new IOException("Invalid e_machine/EI_CLASS ELF combination: " +
                        machine + "/" + elfClass + ": " + path);
            }
            long version = readWord32();
            if (version != EV_CURRENT_LONG) {
                throw new IOException("Invalid e_version: " + version + ": " + path);
            }
            // entry and phoff are read only to advance the pointer; for a 64-bit file e_shoff then
            // comes from offset 40 (16+2+2+4+8+8), for a 32-bit file from offset 32
            // (16+2+2+4+4+4).
            long entry = skipAddress();
            long phoff = skipAddress();
            long shoff = readAddress();
            // These fields keep the pointer in step; only shoff, shnum, shentsize and shstrndx are
            // used.
            long flags = readWord32();
            int ehsize = readShort();
            int phentsize = readShort();
            int phnum = readShort();
            int shentsize = readShort();
            int shnum = readShort();
            int shstrndx = readShort();
            parseSectionHeaders(shoff, shnum, shentsize, shstrndx);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private void parseSectionHeaders(long shoff, int shnum, int shentsize, int shstrndx) {
        // Local copy that is written to the field only when the whole scan finishes without an
        // exception.
        boolean hasDynamicSection = false;
        try {
            // Read .shstrtab
            file.seek(shoff + (shstrndx * shentsize));
            readWord32();  // sh_name
            long type = readWord32();
            // Header fields in order: sh_flags, sh_addr (skipped), sh_offset, sh_size, each
            // wordSize bytes wide.
            readUnsigned(wordSize);  // sh_flags
            skipAddress();
            long offset = readAddress();
            long size = readUnsigned(wordSize);
            // If this header is not a string table, shstrtabOffset stays zero, every name lookup
            // returns null and no symbol or string table is recorded.
            if (type == SHT_STRTAB) {
                this.shstrtabOffset = offset;
                this.shstrtabSize = size;
            }
            for (int i = 0; i < shnum; ++i) {
                // The name-table header was already handled above.
                if (i != shstrndx) {
                    file.seek(shoff + (i * shentsize));
                    // Holds sh_name, the offset of this section's name in the name table.
                    long st_name = readWord32();
                    type = readWord32();

                    readUnsigned(wordSize);  // sh_flags
                    skipAddress();

                    offset = readAddress();
                    size = readUnsigned(wordSize);

                    // The name, not the type, decides which field gets the location; when names
                    // repeat, a later header overwrites an earlier one.
                    if (type == SHT_SYMTAB || type == SHT_DYNSYM) {
                        String name = readShstrtabString(st_name);
                        if (".symtab".equals(name)) {
                            symtabOffset = offset;
                            symtabSize = size;
                        } else if (".dynsym".equals(name)) {
                            dynsymOffset = offset;
                            dynsymSize = size;
                        }
                    } else if (type == SHT_STRTAB) {
                        String name = readShstrtabString(st_name);
                        if (".strtab".equals(name)) {
                            strtabOffset = offset;
                            strtabSize = size;
                        } else if (".dynstr".equals(name)) {
                            dynstrOffset = offset;
                            dynstrSize = size;
                        }
                    } else if (type == SHT_DYNAMIC) {
                        hasDynamicSection = true;
                    }
                }
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
        this.hasDynamicSection = hasDynamicSection;
    }

    private String readShstrtabString(long nameOffset) {
        // An offset outside the table gives null, which never equals any of the names compared in
        // parseSectionHeaders.
        if (shstrtabOffset != 0 && nameOffset >= 0 && nameOffset < shstrtabSize) {
            return readCString(shstrtabOffset + nameOffset);
        } else {
            return null;
        }
    }

    private String readStrtabString(long strtabOffset, long strtabSize, long nameOffset) {
        // Same bounds rule as readShstrtabString, for any table passed in.
        if (strtabOffset != 0 && nameOffset >= 0 && nameOffset < strtabSize) {
            return readCString(strtabOffset + nameOffset);
        } else {
            return null;
        }
    }

    private int readShort() throws IOException {
        return (int) readUnsigned(2);
    }

    private long readWord32() throws IOException {
        return readUnsigned(WORD_SIZE_32);
    }

    private long readAddress() throws IOException {
        return readUnsigned(wordSize);
    }

    /**
     * Reads and decodes exactly as readAddress does; callers drop the value and use only the
     * pointer advance.
     */
    private long skipAddress() throws IOException {
        return skipUnsigned(wordSize);
    }

    /**
     * Reads an unsigned number of the given byte length in the file's byte order.
     */
    private long readUnsigned(int length) throws IOException {
        return skipUnsigned(length);
    }

    /**
     * Reads the given number of bytes and assembles them in the file's byte order.
     * The value is built in an int, so only the low 32 bits are kept (sign-extended).
     */
    private long skipUnsigned(int length) throws IOException {
        // readFully throws EOFException when fewer than length bytes remain.
        file.readFully(buffer, 0, length);
        int result = 0;
        if (endianness == ELFDATA2LSB) {
            // Little-endian: starting at the last byte puts the first byte lowest, so bytes 0x34
            // 0x12 give 0x1234.
            for (int i = length - 1; i >= 0; --i) {
                result = (result << 8) | (buffer[i] & 0xff);
            }
        } else {
            for (int i = 0; i <= length - 1; ++i) {
                result = (result << 8) | (buffer[i] & 0xff);
            }
        }
        return result;
    }

    private String readCString(long offset) {
        try {
            // The pointer is saved and restored so that callers in the middle of reading headers
            // or symbol entries carry on at the same place.
            long originalOffset = file.getFilePointer();
            file.seek(offset);
            // Keeps the read inside the file: with length 1000 and offset 900, only 100 bytes are
            // read.
            int bytesRead = (int) Math.min(buffer.length, file.length() - offset);
            file.readFully(buffer, 0, bytesRead);
            file.seek(originalOffset);
            for (int i = 0; i < buffer.length; ++i) {
                if (buffer[i] == '\0') {
                    // Decodes the bytes before the first NUL with the platform default charset.
                    return new String(buffer, 0, i);
                }
            }
            return null;
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns true when a's and b's elements starting at offsets ao and bo are equal
     * for the given number of bytes.
     */
    private boolean areBytesEqual(byte[] a, int ao, byte[] b, int bo, int count) {
        for (int i = 0; i < count; ++i) {
            if (a[i + ao] != b[i + bo]) {
                return false;
            }
        }
        return true;
    }

    private int readByte() throws IOException {
        // At end of file read returns -1, which the mask turns into 255 instead of throwing.
        return file.read() & 0xff;
    }

    /**
     * Returns true if the .symtab of f contains a function symbol with the given name.
     */
    public static boolean hasFuncSymbolInFile(File f, String symbol) {
        // A bad file throws from read; the finally block closes the reader even when the search
        // throws.
        ElfReader reader = ElfReader.read(f);
        boolean ret;
        try {
            // If either table is larger than 200000 bytes, entries are streamed from the file
            // instead of allocating an array as large as the bigger table; for example symtab
            // 150000 and strtab 250000 takes the streaming path.
            if (Math.max(reader.symtabSize, reader.strtabSize) > 200000L) {
                ret = reader.findSymbolInSymtab(symbol);
            } else {
                ret = reader.findSymbolInSymtabFast(symbol);
            }
        } finally {
            reader.close();
        }

        return ret;
    }

    private boolean findSymbolInSymtab(String symbol) {
        try {
            file.seek(symtabOffset);
            // Entries are read one after another until the pointer reaches the end of .symtab.
            while (file.getFilePointer() < symtabOffset + symtabSize) {
                long st_name = readWord32();
                int st_info, st_other;
                // Elf64_Sym is name 4, info 1, other 1, shndx 2, value 8, size 8 (24 bytes);
                // Elf32_Sym is name 4, value 4, size 4, info 1, other 1, shndx 2 (16 bytes).
                if (wordSize == 8) {
                    st_info = readByte();
                    st_other = readByte();
                    int st_shndx = readShort();
                    skipAddress();
                    long st_size = readUnsigned(wordSize);
                } else {
                    skipAddress();
                    long st_size = readWord32();
                    st_info = readByte();
                    st_other = readByte();
                    int st_shndx = readShort();
                }

                // st_name 0 means the symbol has no name.
                if (st_name != 0) {
                    // readCString restores the file pointer, so the next pass of the loop starts
                    // at the next entry.
                    String name = readStrtabString(strtabOffset, strtabSize, st_name);
                    if (TextUtils.equals(symbol, name)) {
                        // Returns at the first match whose type is STT_FUNC; a match of another
                        // type does not end the scan.
                        ElfSymbol sym = new ElfSymbol(name, st_info);
                        // only function symbols count
                        if (sym.type == ElfSymbol.STT_FUNC) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
        return false;
    }

    /**
     * Faster but more memory intensive version of {@link #findSymbolInSymtab}. Loads entire symbol
     * and string tables into memory in order to speed up search.
     */
    private boolean findSymbolInSymtabFast(String symbol) {
        try {
            Set<Long> matchingPointers = new HashSet<>();
            int position;
            // One array, sized for the larger table, holds .symtab first and then .strtab.
            int size = (int) Math.max(symtabSize, strtabSize);
            byte[] bytes = new byte[size];
            file.seek(symtabOffset);
            file.readFully(bytes, 0 /* dstOffset */, (int) symtabSize);
            position = 0;
            // Uses the same per-class entry layouts as findSymbolInSymtab, with position doing the
            // work of the file pointer.
            while (position < symtabSize) {
                long st_name = readWord32At(bytes, position);
                position += 4;
                int st_info, st_other;
                if (wordSize == 8) {
                    st_info = unsignedByteAt(bytes, position++);
                    st_other = unsignedByteAt(bytes, position++);
                    // st_shndx, st_value, st_size
                    position += 2 + wordSize + wordSize;
                } else {
                    // st_value, st_size
                    position += 4 + wordSize;
                    st_info = unsignedByteAt(bytes, position++);
                    st_other = unsignedByteAt(bytes, position++);
                    position += 2 /* st_shndx */;
                }
                // position has already moved past this entry, so skipping it is safe.
                if (st_name == 0) {
                    continue;
                }

                ElfSymbol sym = new ElfSymbol(null /* name unknown */, st_info);
                if (sym.type == ElfSymbol.STT_FUNC) {
                    // Only the name offsets of function symbols are kept; the set drops
                    // duplicates.
                    matchingPointers.add(st_name);
                }
            }


            // Overwrites the symbol table bytes, which are not needed after this.
            file.seek(strtabOffset);
            file.readFully(bytes, 0 /* dstOffset */, (int) strtabSize);
            // Encoded with the platform default charset.
            byte[] symbolBytes = symbol.getBytes();
            int symbolLength = symbolBytes.length;

            for (long addr : matchingPointers) {
                int i;
                for (i = 0; i < symbolLength; ++i) {
                    // The comparison stops at the end of the string table.
                    if ((i + addr) >= strtabSize) {
                        break;
                    }
                    if ((bytes[(int) (i + addr)] != symbolBytes[i])) {
                        break;
                    }
                }
                // A match needs every byte equal and a NUL right after, so "foo" does not match
                // the name "foobar".
                if (i == symbolLength && bytes[(int) (i + addr)] == 0) {
                    return true;
                }
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
        return false;
    }

    private int unsignedByteAt(byte[] bytes, int i) {
        return bytes[i] & 0xff;
    }

    private long readWord32At(byte[] bytes, int position) {
        return readBytesAt(4, bytes, position);
    }

    /**
     * Same byte assembly as skipUnsigned, but from an array: bytes 0x78 0x56 0x34 0x12 give
     * 0x12345678.
     */
    private long readBytesAt(int count, byte[] bytes, int position) {
        int result = 0;
        if (endianness == ELFDATA2LSB) {
            for (int i = count - 1; i >= 0; --i) {
                result = (result << 8) | (unsignedByteAt(bytes, i + position));
            }
        } else {
            for (int i = 0; i <= count - 1; ++i) {
                result = (result << 8) | (unsignedByteAt(bytes, i + position));
            }
        }
        return result;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception leaves unwrapped; the RuntimeException
        // return type is never produced and only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * ELF symbol header info.
     */
    public static class ElfSymbol {
        public static final int STB_LOCAL = 0;
        public static final int STB_GLOBAL = 1;
        public static final int STB_WEAK = 2;
        public static final int STB_LOPROC = 13;
        public static final int STB_HIPROC = 15;

        public static final int STT_NOTYPE = 0;
        public static final int STT_OBJECT = 1;
        public static final int STT_FUNC = 2;
        public static final int STT_SECTION = 3;
        public static final int STT_FILE = 4;
        public static final int STT_COMMON = 5;
        public static final int STT_TLS = 6;

        public final String name;
        public final int bind;
        public final int type;

        /**
         * st_info packs bind in the high nibble and type in the low one: 0x12 gives bind 1
         * (GLOBAL) and type 2 (FUNC).
         */
        ElfSymbol(String name, int st_info) {
            this.name = name;
            bind = (st_info >> 4) & 0xf;
            type = st_info & 0xf;
        }

        @Override
        public String toString() {
            return "Symbol[" + name + "," + bindName() + "," + typeName() + "]";
        }

        private String bindName() {
            switch (bind) {
                case STB_LOCAL:
                    return "LOCAL";
                case STB_GLOBAL:
                    return "GLOBAL";
                case STB_WEAK:
                    return "WEAK";
                default:
                    // Values with no case here, including STB_LOPROC and STB_HIPROC, print as
                    // their number.
                    return "STB_??? (" + bind + ")";
            }
        }

        private String typeName() {
            switch (type) {
                case STT_NOTYPE:
                    return "NOTYPE";
                case STT_OBJECT:
                    return "OBJECT";
                case STT_FUNC:
                    return "FUNC";
                case STT_SECTION:
                    return "SECTION";
                case STT_FILE:
                    return "FILE";
                case STT_COMMON:
                    return "COMMON";
                case STT_TLS:
                    return "TLS";
                default:
                    return "STT_??? (" + type + ")";
            }
        }
    }
}
