package com.bravano.vvportal.vip.event;

/**
 * A VIP membership was paid for.
 */
public class VipPaySuccessEvent {
}
