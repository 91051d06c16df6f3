package com.synolia.boarderlight.activities;

import c.b.k.i_2;

/**
 * Declares no members of its own; all behaviour comes from i_2.
 */
public class Border_Activate extends i_2 {

}
