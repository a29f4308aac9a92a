/*
 * Carries a bind request's type, force flag and password as public mutable fields, and renders all
 * three through toString.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

public class BindInfo {
    public int type;
    public boolean force;
    public String password;

    /**
     * Stores the arguments exactly as given, with no checks, so a null password stays null.
     */
    public BindInfo(int type, boolean force, String password) {
        this.type = type;
        this.force = force;
        this.password = password;
    }

    @Override
    public String
    toString()
    {
        return "BindInfo{" +
                "type=" + type +
                ", force=" + force +
                ", password='" + password + '\'' +
                '}';
    }
}
