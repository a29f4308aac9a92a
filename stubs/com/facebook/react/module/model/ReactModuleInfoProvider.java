/* Stand-in for React Native (engine): describes a package's modules. */
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
