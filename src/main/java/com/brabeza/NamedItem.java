package com.brabeza;

// Anything shown by its name: a task row (TaskInfo) or a resource (ResourceInfo).
public interface NamedItem
{
   String getName();
}
