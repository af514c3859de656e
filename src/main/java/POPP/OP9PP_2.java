package POPP;

/** A flag the shrinker outlined here; read where the play cache's database fails to make its log table. */
public final class OP9PP_2 {
    public static int PP;
}
