package com.dratelor.www.kchart.data;

/**
 * Buy-side depth row (index, volume, price): the buy half of DepthEntity, sibling of
 * DepthAskEntity.
 */
public class DepthBidEntity extends DepthEntity {
}
