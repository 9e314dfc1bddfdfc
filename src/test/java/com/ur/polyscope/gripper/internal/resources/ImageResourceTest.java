/*
 * Tests that ImageResource's icon accessors return loaded, cached icons described by their
 * class-path path, and that asResource maps an icon back to its URL. The last test loads
 * ImageResource again in a class loader that hides the icon folder. It also captures the com.ur
 * log records to check that a missing image ends in an empty icon and two warnings.
 */
package com.ur.polyscope.gripper.internal.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.Test;

public class ImageResourceTest
{
   /**
    * Maps each file name under /images/icons/ to the accessor expected to load it; Map.of rejects
    * duplicate keys, so each file name appears once.
    */
   private static final Map<String, Supplier<Icon>> ICONS = Map.of("error.png", ImageResource::error,
         "outcome-icon.png", ImageResource::outcomeIcon, "warning.png", ImageResource::warning,
         "default_logo.png", ImageResource::defaultLogo, "gripper_node_undefined.png", ImageResource::gripperNodeUndefined,
         "gripper_node_defined.png", ImageResource::gripperNodeDefined,
         "outcome-icon-undefined.png", ImageResource::outcomeIconUndefined, "dummy.png", ImageResource::dummy,
         "linux.png", ImageResource::linux);

   @Test
   public void eachAccessorGivesItsCachedIcon()
   {
      ICONS.forEach((file, accessor) ->
      {
         final Icon icon = accessor.get();
         assertTrue(file, icon.getIconWidth() > 0);
         // The cast expects each accessor to return an ImageIcon.
         assertEquals("/images/icons/" + file, ((ImageIcon) icon).getDescription());
         assertEquals("ImageIcon '" + file + "'", icon.toString());
         // A second call must return the identical instance, so the icon is cached.
         assertSame(icon, accessor.get());
      });
   }

   @Test
   public void asResourceGivesTheReadableClassPathUrl() throws Exception
   {
      final URL url = ImageResource.asResource(ImageResource.warning());
      assertEquals(getClass().getResource("/images/icons/warning.png"), url);
      // ImageIO.read returns null when no reader can decode the data, so a non-null result shows
      // the URL points at a real image.
      assertNotNull(ImageIO.read(url));
   }

   @Test
   public void iconMissingFromClassPathIsLoggedAndEmpty() throws Exception
   {
      final URL classes = ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
      // This loader's parent is the platform loader and it sees only the code location of
      // ImageResource, so it defines its own copy of the class.
      final ClassLoader hidingIcons = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())
      {
         @Override
         public URL getResource(final String name)
         {
            // Class.getResource drops the leading slash before asking the loader, so this bare
            // prefix hides every icon.
            return name.startsWith("images/icons/") ? null : super.getResource(name);
         }
      };
      final List<String> warnings = new ArrayList<>();
      final Logger logger = Logger.getLogger("com.ur");
      // Turning off parent handlers keeps the expected warnings out of the console.
      logger.setUseParentHandlers(false);
      logger.addHandler(new Handler()
      {
         @Override
         public void publish(final LogRecord record)
         {
            warnings.add(record.getMessage());
         }

         @Override
         public void flush()
         {
         }

         @Override
         public void close()
         {
         }
      });
      // Passing true runs the isolated class's static initialisers now, inside the hiding loader.
      final Class<?> isolated = Class.forName(ImageResource.class.getName(), true, hidingIcons);
      // Reflection is needed because the isolated class is a different type from the ImageResource
      // compiled against here.
      final Icon icon = (Icon) isolated.getMethod("error").invoke(null);
      assertEquals(-1, icon.getIconWidth());
      assertNull(isolated.getMethod("asResource", Icon.class).invoke(null, icon));
      // Both the bundle-resource attempt and the file attempt must have logged a failure.
      assertTrue(warnings.contains("Failed to load image as bundle resource"));
      assertTrue(warnings.contains("Failed to load image as file '/images/icons/error.png'."));
   }
}
