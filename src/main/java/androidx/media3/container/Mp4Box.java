/*
 * Models a parsed box tree: every box keeps its four-character type as an int, a container box
 * holds lists of child leaves and child containers plus an end position, and a leaf box keeps its
 * payload bytes. Lookups scan one container's direct children in insertion order and return the
 * first box of the type or null. Printing turns types into text and descends into nested
 * containers.
 */
package androidx.media3.container;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.Arrays;

@UnstableApi
public abstract class Mp4Box {
  public final int PP;

  public Mp4Box(int type) {
    this.PP = type;
  }

  @Override
  public String toString() {
    return PP(this.PP);
  }

  // Turns a four-character box type code into its text form.
  public static String PP(int fourcc) {
    StringBuilder stringBuilder = new StringBuilder();
    // Highest byte first, each byte taken as a char value from 0 to 255, so 0x41424344 yields
    // "ABCD".
    stringBuilder.append((char) (fourcc >> 24 & 255));
    stringBuilder.append((char) (fourcc >> 16 & 255));
    stringBuilder.append((char) (fourcc >> 8 & 255));
    stringBuilder.append((char) (fourcc & 255));
    return stringBuilder.toString();
  }

  public static final class ContainerBox extends Mp4Box {
    public final ArrayList POOP;
    public final long PPOPO;
    public final ArrayList PPOPP;

    public ContainerBox(int type, long endPosition) {
      super(type);
      // Kept as given; nothing here checks it against the children's extent.
      this.PPOPO = endPosition;
      this.PPOPP = new ArrayList();
      this.POOP = new ArrayList();
    }

    /**
     * Only direct child containers are searched, not deeper levels; with duplicate types the
     * earliest added wins.
     */
    public final ContainerBox PPOPO(int type) {
      ArrayList arrayList = this.POOP;
      int size = arrayList.size();
      for (int i = 0; i < size; i++) {
        ContainerBox containerBox = (ContainerBox) arrayList.get(i);
        if (containerBox.PP == type) {
          return containerBox;
        }
      }
      return null;
    }

    /**
     * Same scan over the leaf list; a type present only as a container returns null here.
     */
    public final LeafBox PPOPP(int type) {
      ArrayList arrayList = this.PPOPP;
      int size = arrayList.size();
      for (int i = 0; i < size; i++) {
        LeafBox leafBox = (LeafBox) arrayList.get(i);
        if (leafBox.PP == type) {
          return leafBox;
        }
      }
      return null;
    }

    @Override
    public final String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(Mp4Box.PP(this.PP));
      stringBuilder.append(" leaves: ");
      // Leaves print through the base toString, giving their type text, while containers print
      // recursively with their own children.
      stringBuilder.append(Arrays.toString(this.PPOPP.toArray()));
      stringBuilder.append(" containers: ");
      stringBuilder.append(Arrays.toString(this.POOP.toArray()));
      return stringBuilder.toString();
    }
  }

  public static final class LeafBox extends Mp4Box {
    public final ParsableByteArray PPOPO;

    public LeafBox(int type, ParsableByteArray parsableByteArray) {
      super(type);
      this.PPOPO = parsableByteArray;
    }
  }
}
