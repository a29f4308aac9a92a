/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm.config;

/** APM's process settings. */
public final class c {
    public final String processName;
    public final boolean blockCpu;

    private c(Builder b) {
        processName = b.processName;
        blockCpu = b.blockCpu;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String processName;
        private boolean blockCpu;

        public Builder processName(String name) {
            processName = name;
            return this;
        }

        public Builder a(boolean blockCpu) {
            this.blockCpu = blockCpu;
            return this;
        }

        public c build() {
            return new c(this);
        }
    }
}
