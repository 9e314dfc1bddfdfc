/*
 * Sends warnings with their cause to the shared java.util.logging logger named com.ur.
 */
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log
{
   private static final Logger LOGGER = Logger.getLogger("com.ur");

   public static void warning(final String message, final Throwable cause)
   {
      LOGGER.log(Level.WARNING, message, cause);
   }
}
