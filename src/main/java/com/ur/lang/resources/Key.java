package com.ur.lang.resources;

/**
 * Names the resource that an accessor hands out.
 */
public @interface Key
{
   String value();
}
