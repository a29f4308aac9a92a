/*
 * Server region codes that getGumihoHost() compares against getServerRegion().
 */
package com.bytedance.gumiho;

public class GumihoConstant {
	public static final int SEVER_REGION_SG = 10;
	public static final int SEVER_REGION_AMERICA = 20;
}
