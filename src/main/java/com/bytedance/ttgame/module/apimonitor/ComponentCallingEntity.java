/*
 * Value type holding the three colon-separated parts of a component call tag, with equality and
 * hashing over all three so equal tags act as one key in hash-based collections.
 */
package com.bytedance.ttgame.module.apimonitor;

final class ComponentCallingEntity implements CallingEntity {
    final String componentName;
    final String moduleRole;
    final String moduleName;

    ComponentCallingEntity(String componentName, String moduleRole, String moduleName) {
        this.componentName = componentName;
        this.moduleRole = moduleRole;
        this.moduleName = moduleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComponentCallingEntity that = (ComponentCallingEntity) o;
        // All three fields must be non-null; a null field throws NullPointerException here and in
        // hashCode.
        if (!componentName.equals(that.componentName)) return false;
        if (!moduleRole.equals(that.moduleRole)) return false;
        return moduleName.equals(that.moduleName);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, consistent with equals because it uses the same
        // three fields.
        int result = componentName.hashCode();
        result = 31 * result + moduleRole.hashCode();
        result = 31 * result + moduleName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ComponentCallingEntity{" +
                "componentName='" + componentName + '\'' +
                ", moduleRole='" + moduleRole + '\'' +
                ", moduleName='" + moduleName + '\'' +
                '}';
    }
}
