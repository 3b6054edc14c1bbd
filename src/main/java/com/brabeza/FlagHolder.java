package com.brabeza;

// Shared switch flipped by DefaultCriteria.
public class FlagHolder
{
   public static boolean flag = false;
}
