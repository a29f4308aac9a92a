package com.bytedance.services.slardar.config.api;

public final class R {
  private R(){}

  public final static class string{
    private string(){}
    public final static int app_name = 2131623994;
  }
}
