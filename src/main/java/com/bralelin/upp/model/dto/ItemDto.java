package com.bralelin.upp.model.dto;

/**
 * An id with a display name, for spinners, lists and filters. toString returns the name, which is
 * what ArrayAdapter shows. Two items are equal when their ids are equal.
 */
public class ItemDto<T> implements Comparable<ItemDto<T>> {

    private T id;
    private String name;

    public ItemDto(T id) {
        this.id = id;
    }

    public ItemDto(T id, String name) {
        this.id = id;
        this.name = name;
    }

    public T getId() {
        return id;
    }

    /**
     * Natural order is by name, case-insensitive. A missing name sorts first.
     */
    @Override
    public int compareTo(ItemDto<T> another) {
        if (name == null) {
            return another.name == null ? 0 : -1;
        }
        return another.name == null ? 1 : name.compareToIgnoreCase(another.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemDto<?> itemDto = (ItemDto<?>) o;

        return id != null ? id.equals(itemDto.id) : itemDto.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
