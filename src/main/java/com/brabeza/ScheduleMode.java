package com.brabeza;

// How row visibility is read: STANDARD shows every row, SPP only the rows a filter marked visible.
public enum ScheduleMode
{
   STANDARD,
   SPP
}
