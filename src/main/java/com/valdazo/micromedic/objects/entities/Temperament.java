package com.valdazo.micromedic.objects.entities;

/**
 * The four temperaments an entity can be given.
 */
public enum Temperament
{
    SANGUINE,
    PHLEGMATIC,
    MELANCHOLIC,
    CHOLERIC;
}
