/*
 * Loads PNG icons once and hands out cached Icon objects, with one static accessor per image. Each
 * accessor calls tryGetImage, which picks a directory prefix and asks the nested ImageLoader.
 * ImageLoader looks the file name up in a shared map and, on a miss, reads the image first as a
 * class-path resource and then as a local file. The static block fills the cache for all nine
 * icons when the class is first initialized. Each icon keeps its full resource path as its
 * description, so asResource can turn it back into a URL.
 */
package com.ur.polyscope.gripper.internal.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource
{
   /**
    * This must stay declared above the static block. Field initializers and static blocks run in
    * textual order, so the preload reads this value only after it has been set to true.
    */
   private static boolean isG5 = true;
   // preload all icons into the cache
   static
   {
      if (isG5)
      {
         tryGetImage("error.png");
         tryGetImage("outcome-icon.png");
         tryGetImage("warning.png");
         tryGetImage("default_logo.png");
         tryGetImage("gripper_node_undefined.png");
         tryGetImage("gripper_node_defined.png");
         tryGetImage("outcome-icon-undefined.png");
         tryGetImage("dummy.png");
         tryGetImage("linux.png");
      }
   }
   
   private ImageResource()
   {
   }
   
   private static Icon tryGetImage(final String fileName)
   {
      // Both branches cache under the bare file name, so a given file name is loaded from
      // whichever prefix first requests it.
      if (isG5)
         return ImageLoader.getIconImage("/images/icons/", fileName);
      else
         return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
   }

   @Key("error.png")
   public static Icon error() 
   {
        return tryGetImage("error.png");
   }
   
   @Key("outcome-icon.png")
   public static Icon outcomeIcon() 
   {
        return tryGetImage("outcome-icon.png");
   }
   
   @Key("warning.png")
   public static Icon warning()
   {
      return tryGetImage("warning.png");
   }
   
   @Key("default_logo.png")
   public static Icon defaultLogo()
   {
      return tryGetImage("default_logo.png");
   }
   
   @Key("gripper_node_undefined.png")
   public static Icon gripperNodeUndefined()
   {
      return tryGetImage("gripper_node_undefined.png");
   }
   
   @Key("gripper_node_defined.png")
   public static Icon gripperNodeDefined()
   {
      return tryGetImage("gripper_node_defined.png");
   }
   
   @Key("outcome-icon-undefined.png")
   public static Icon outcomeIconUndefined() 
   {
        return tryGetImage("outcome-icon-undefined.png");
   }
  

   @Key("dummy.png")
   public static Icon dummy() 
   {
      return tryGetImage("dummy.png");
   }
   
   @Key("linux.png")
   public static Icon linux()
   {
      return tryGetImage("linux.png");
   }
   
   public static URL asResource(Icon iconFromImageResource)
   {
      // This works only on icons whose description is a class-path path, such as the wrappers
      // built here. For example, error() gives "/images/icons/error.png", resolved from the
      // class-path root. Any other Icon type throws ClassCastException.
      return ImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
   }

   private static final class ImageLoader
   {
      private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

      static Icon getIconImage(String path, String fileName)
      {
         if (!cachedIconResources.containsKey(fileName))
         {
            final String resourcePath = path + fileName;
            cachedIconResources.put(fileName, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
         }
         return cachedIconResources.get(fileName);
      }

      private static BufferedImage tryToLoadImage(String resource)
      {
         // try url from bundle
         try
         {
            // A missing resource makes getResource return null, which ImageIO.read rejects with
            // IllegalArgumentException. So that case also falls through to the local-file attempt.
            return ImageIO.read(ImageLoader.class.getResource(resource));
         }
         catch (IOException | IllegalArgumentException bundleException)
         {
            Log.warning("Failed to load image as bundle resource", bundleException);
         }
         // try local file
         try
         {
            return ImageIO.read(new File(resource));
         }
         catch (IOException fileException)
         {
            Log.warning("Failed to load image as file '" + resource + "'.", fileException);
         }
         // give up
         return null;
      }
     
      private static class ImageIconWrapper extends ImageIcon
      {
         private final String name;
         private final String fullName;

         ImageIconWrapper(final String fullPathToResource, final BufferedImage image)
         {
            // A null image, when both reads failed, leaves an icon with no image (width and height -1).
            if (image != null)
            {
               setImage(image);
            }
            // Keeps the text after the last '/': "/images/icons/dummy.png" gives "dummy.png". A
            // path without '/' is kept whole, since lastIndexOf returns -1.
            this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
            this.fullName = fullPathToResource;
         }

         @Override
         public String getDescription()
         {
            return fullName;
         }

         @Override
         public String toString()
         {
            return "ImageIcon '" + name + "'";
         }
      }
   }
}
