/*
 * Serializable display options for an offerwall. The constructor stores the strings and the back
 * flag. It reads hideTitle and fullscreen as single bits of flags, at the positions
 * ModeMapper.index returns for modes 1 and 2.
 */
package app.ads;

import support.ModeMapper;

import java.io.Serializable;

public final class OfferwallOptions implements Serializable {
   public final boolean allowBack;
   public final boolean fullscreen;
   public final boolean hideTitle;
   public final String key;
   public final String label;
   public final String subtitle;

   public OfferwallOptions(int flags, String key, String subtitle, String label, boolean allowBack) {
      this.allowBack = allowBack;
      this.key = key;
      this.subtitle = subtitle;
      this.label = label;
      int hideTitleMask = 1 << ModeMapper.index(1);
      this.hideTitle = (flags & hideTitleMask) == hideTitleMask;
      int fullscreenMask = 1 << ModeMapper.index(2);
      this.fullscreen = (flags & fullscreenMask) == fullscreenMask;
   }
}
