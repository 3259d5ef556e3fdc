package org.apache.fineract.organisation.office.domain;

/**
 * Stand-in for the host's (Apache Fineract) Office.
 */
public class Office {
    private final String name;

    public Office(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
