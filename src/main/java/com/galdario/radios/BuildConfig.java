package com.galdario.radios;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdario.radios.radioalfaguara";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "radioalfaguara";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean LOAD_AD = true;
  public static final boolean SHOW_SONG = true;
}
