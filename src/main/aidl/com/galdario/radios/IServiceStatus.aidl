package com.galdario.radios;

// Playback status and current song of a radio service, for the clients that bind it.
interface IServiceStatus {
    int getStatus();
    String getSong();
}
