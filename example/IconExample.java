/*
 * Calls the nine icon accessors of ImageResource and prints each icon's string form, its pixel
 * width and height, and the class-path URL from asResource.
 */
import com.ur.polyscope.gripper.internal.resources.ImageResource;

import javax.swing.Icon;

/**
 * Prints each named icon, its size and its class-path URL.
 */
public final class IconExample
{
   public static void main(final String[] args)
   {
      final Icon[] icons = { ImageResource.error(), ImageResource.outcomeIcon(), ImageResource.warning(),
            ImageResource.defaultLogo(), ImageResource.gripperNodeUndefined(), ImageResource.gripperNodeDefined(),
            ImageResource.outcomeIconUndefined(), ImageResource.dummy(), ImageResource.linux() };
      for (final Icon icon : icons)
      {
         // If asResource returns null, string concatenation prints the text null in its place.
         System.out.println(icon + " " + icon.getIconWidth() + "x" + icon.getIconHeight() + " "
               + ImageResource.asResource(icon));
      }
   }
}
