package com.bytedance.ttgame.module.apimonitor;

/**
 * Caller identified by a tag without colons (a library name).
 */
final class LibraryCallingEntity implements CallingEntity {
    final String libraryName;

    LibraryCallingEntity(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public String toString() {
        return "LibraryCallingEntity{libraryName='" + libraryName + "'}";
    }
}
