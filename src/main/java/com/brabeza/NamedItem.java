package com.brabeza;

// Anything shown by its name: a task row (Element2) or a resource (ResourceInfo).
public interface NamedItem
{
   String getName();
}
