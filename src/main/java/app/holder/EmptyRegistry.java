package app.holder;

import app.registry.RegistryEntry;

import java.util.ArrayList;

public abstract class EmptyRegistry {
  public static final RegistryEntry INSTANCE = new RegistryEntry();
  public static volatile RegistryEntry[] EMPTY_ARRAY;

  static {
    new ArrayList<>();
    EMPTY_ARRAY = new RegistryEntry[0];
  }
}
