package com.brabeza.ui;

// The operating systems HostPlatform tells apart.
public enum Platform {
    WindowsVista, Windows, Mac, Linux, Unix
}
