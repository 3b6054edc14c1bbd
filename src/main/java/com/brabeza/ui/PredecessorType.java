package com.brabeza.ui;

// Which links the predecessor highlighter marks (entries of the ribbon's option combo, in order).
public enum PredecessorType {
   RESOURCE_PREDECESSOR,
   CRITICAL_PREDECESSOR,
   SUCCESSOR_PREDECESSOR
}
