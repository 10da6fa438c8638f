/*
 * States an entity can be in, such as hunting or dying.
 */
package com.valdazo.micromedic.objects.entities;

public enum EntityState
{
    HUNGRY,
    FRISKY,
    DYING,
    PRAGMATIC,
    BEING_BORN,
    HUNTING,
    EVOLVING
}
