/*
 * Subclass of Model with no members, extended by response model types.
 */
package com.zendato.effect.models;

import com.zendato.effect.support.Model;

public class Response extends Model
{
}
