/*
 * Spring service bean that declares no fields or methods.
 */
package org.pelralor.wese.weseaddons.ssb.networkrequests;

import org.springframework.stereotype.Service;

@Service
public class SavingsRequest {
}
