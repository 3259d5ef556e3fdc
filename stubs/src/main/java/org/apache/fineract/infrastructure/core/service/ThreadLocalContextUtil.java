package org.apache.fineract.infrastructure.core.service;

import org.apache.fineract.infrastructure.core.domain.FineractPlatformTenant;

/**
 * Stand-in for the host's (Apache Fineract) ThreadLocalContextUtil: the tenant of the current thread.
 */
public class ThreadLocalContextUtil {
    private static final ThreadLocal<FineractPlatformTenant> tenant = new ThreadLocal<>();

    public static void setTenant(FineractPlatformTenant tenantData) {
        tenant.set(tenantData);
    }

    public static FineractPlatformTenant getTenant() {
        return tenant.get();
    }
}
