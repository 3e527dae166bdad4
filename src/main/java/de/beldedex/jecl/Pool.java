package de.beldedex.jecl;

import java.util.Stack;

/**
 * This is a simple pool mechanism. If a source uses often objects that are more costly to create then to reuse
 * it just extends this class and implements the newInstance method.
 * Often used objects don't have a "free()". In order to avoid garbage collection this class has a local pool
 * for those objects
 **/

public abstract class Pool 
{

    private Stack stack;

    /**
     * The stack is supplied by the caller; any pool sharing it shares its instances.
     */
    protected Pool(Stack s) {
	stack=s;
    }

    public final Object getInstance()
    {
	// Creates a new object only when nothing is pooled.
	if (stack.isEmpty()) return newInstance();
	return stack.pop();
    }


    public final void releaseInstance()
    {
	releaseInstance(this);
    }


    public final void releaseInstance(Object o)
    {
	// An object pushed twice will be handed out twice.
	stack.push(o);
    }

    abstract public Object newInstance();

}
