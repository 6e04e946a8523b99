/*
 * Packs many unrelated callbacks into one function object: the constructor stores a kind code and
 * two captured values, and each entry point casts those values according to that code. The generic
 * invoke is the dispatcher. Kinds 1, 2, 4, 5 and 7 go to the effect overload, which does its setup
 * at once and returns a disposer; kinds 9 and 14 go to resolveClass; kind 15 and unlisted codes go
 * to the Throwable overload. The remaining kinds work inline: they rebuild detail state, register
 * navigation routes, apply permission results, and resolve classes, annotations and type
 * arguments. A kind paired with the wrong captured values fails with a ClassCastException at its
 * first cast.
 */
package app.compose

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import annotations.AnnotationRef
import annotations.TargetMappings
import background.IoDispatcher
import builders.ClassCollector
import channels.CancellableRegistry
import classes.DeserializedClass
import classes.LazyAnnotations
import classheader.KotlinClassKind
import cn.thinkingdata.android.k0cvziv_2
import collect.ArrayOps
import collect.IterableOps
import collect.Lists
import collect.SizeOps
import com.android.billingclient.api.rtyo4_2
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.ColorDetailImpl
import components.ResolverComponents
import decl.ClassDecl
import decl.SourceElement
import declutil.ClassIds
import disposal.EffectDisposer
import effects.DisposeCallback
import effects.ScreenLifecycleObserver
import errors.NoBranchMatchedException
import finders.ReflectKotlinClass
import finders.ReflectKotlinClassFinder
import handlers.HandlerCancellation
import javaimpl.JavaClassImpl
import javaimpl.JavaFieldImpl
import javascope.ClassLookupRequest
import javascope.FoundResult
import javascope.JavaClassScope
import javascope.JavaPackageScope
import javascope.LazyAnnotation
import javascope.LazyJavaClass
import javascope.NotFoundResult
import javascope.ScopeThunk
import javascope.SyntheticResult
import jobs.Dispatching
import kotlin.jvm.internal.Lambda
import kotlinclass.KotlinClassResult
import lambdas.IndexedThunk
import lazyres.LazyResolvable
import loading.ClassLoading
import lookup.ClassRequest
import lookup.QualifierTarget
import naming.ClassId
import naming.DeclName
import permissions.PermissionEntry
import permissions.PermissionsHolder
import preload.PreloadDisposer
import preload.PreloadTask
import preload.UrlPreloader
import proto.EnumEntryData
import reflectclass.KotlinClassReader
import reporting.ReportPolicy
import resolve.ResolverContext
import results.LookupResult
import routes.DetailEnterTransition
import routes.DetailExitTransition
import routes.DetailRoute
import routes.DetailRouteContent
import routes.NavigationEnterTransition
import routes.NavigationExitTransition
import routes.NavigationRoute
import routes.NavigationRouteContent
import routes.OverlayEnterTransition
import routes.OverlayExitTransition
import routes.OverlayRoute
import sources.SourceFactory
import storage.LazyValue
import storage.LockBasedStorage
import storage.LockedLazyValue
import support.Launchers
import support.TypeArgumentRef
import support.TypeRef
import synthesis.SyntheticParts
import synthetic.EnumEntryClasses
import synthetic.NamedDecl
import synthetic.PropertyDecl
import tracking.LibraryPaintTracker
import typecheck.KnownAnnotations
import typecheck.TypeChecks
import typeenhance.QualifierIndex
import typeenhance.SignatureEnhancer
import typeenhance.TypeAndDefaults
import typeenhance.TypeQualifiers
import typesys.TypeParamMarker
import typesys.TypeSystemContext
import versions.VersionConverter

/**
 * Effect and route callbacks, dispatched by [kind].
 */
class RestoreIntent(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Puts the controller in first and the state in second, which is the order the kind 3 route
     * registration reads them in.
     */
    constructor(state: ColorDetailState, controller: NavHostController) : this(3, controller, state)

    /**
     * Each branch does its setup when the effect starts and returns the object that runs on
     * disposal; kind 7 and any code not listed fall to the else branch.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (kind) {
        1 -> {
            val observer = ScreenLifecycleObserver()
            (first as LifecycleOwner).lifecycle.addObserver(observer)
            val state = second as ColorDetailState
            // The observer leaves the lifecycle with the effect, before the state's disposer runs.
            val disposer = DisposeCallback(state, 0)
            scope.onDispose { (first as LifecycleOwner).lifecycle.removeObserver(observer); disposer.dispose() }
        }
        2 -> {
            // All reads and writes of LibraryPaintTracker's shared fields in this branch happen
            // while holding its monitor, so concurrent effects see a consistent category and
            // tracking flag.
            val tracker = LibraryPaintTracker
            val colorDetail = first as ColorDetailImpl
            val colorSourceData = second as ColorSourceData
            synchronized(tracker) {
                if (colorSourceData.source == "Library") {
                    // Library paints from a category other than the tracker's current one leave
                    // the tracking state unchanged.
                    if (colorSourceData.category == LibraryPaintTracker.currentCategory) {
                        if (!LibraryPaintTracker.isTracking) {
                            val trackedCategories = LibraryPaintTracker.trackedCategories
                            // trackedCategories is never cleared in this code, so a category
                            // starts tracking at most once; after a reset, returning to that
                            // category records no paint ids here.
                            if (!trackedCategories.contains(LibraryPaintTracker.currentCategory)) {
                                trackedCategories.add(LibraryPaintTracker.currentCategory)
                                LibraryPaintTracker.isTracking = true
                                LibraryPaintTracker.reportPending = true
                                LibraryPaintTracker.paintIds.clear()
                                LibraryPaintTracker.reportedIds.clear()
                                // Cancelling the "category" report before scheduling a new one
                                // with delay 500L leaves at most one pending report under that key
                                // from this path.
                                LibraryPaintTracker.cancelReport("category")
                                LibraryPaintTracker.scheduleReport("category", 500L, ReportPolicy.standard, 4)
                            }
                        }
                        // This check comes after the start block, so the paint that starts
                        // tracking is itself recorded. For example, the first library paint of a
                        // new current category sets isTracking and then adds its paintId.
                        if (LibraryPaintTracker.isTracking) {
                            LibraryPaintTracker.paintIds.add(colorDetail.paintId)
                        }
                    }
                } else {
                    // Leaving the library resets the tracking state
                    LibraryPaintTracker.cancelReport("category")
                    // trackedCategories is not cleared here, unlike the other collections.
                    LibraryPaintTracker.currentCategory = ""
                    LibraryPaintTracker.isTracking = false
                    LibraryPaintTracker.reportPending = false
                    LibraryPaintTracker.paintIds.clear()
                    LibraryPaintTracker.reportedIds.clear()
                }
            }
            // The tracking update above runs every time the effect starts; the disposer receives
            // the same detail and source data.
            EffectDisposer(0, first as ColorDetailImpl, second as ColorSourceData)
        }
        4 -> {
            val currentJob = UrlPreloader.job
            val context = (first as ColorDetailState).context
            val url = second as String
            // Start preloading only when nothing has been loaded yet
            if (UrlPreloader.content == null) {
                val dispatcher = Dispatching.defaultDispatcher
                // The new job replaces UrlPreloader.job and runs a PreloadTask for this context
                // and url in a scope over IoDispatcher.shared; if content is already set, nothing
                // launches but a PreloadDisposer is still returned.
                UrlPreloader.job = Launchers.launch(
                    Launchers.scopeOf(IoDispatcher.shared), null, 0,
                    PreloadTask(context, url, null), 3
                )
            }
            PreloadDisposer()
        }
        5 -> {
            val holder = first as PermissionsHolder
            // The launcher stays on the holder while the effect is active; DisposeCallback mode 1
            // receives the holder for disposal.
            holder.launcher = second as ManagedActivityResultLauncher<*, *>
            DisposeCallback(holder, 1)
        }
        else -> {
            // Kind 7 and any unlisted kind expect a PermissionEntry in first and hand it to
            // DisposeCallback mode 2.
            val entry = first as PermissionEntry
            DisposeCallback(entry, 2)
        }
    }

    /**
     * Returns the class declared under the given simple name, or null. Kind 9 searches a Java
     * class scope, and its order matters: nested Java classes come first, then classes produced by
     * synthetic parts, then enum entry fields. A name in the nested set never reaches the other
     * two checks, even if the finder returns null. Every other kind looks the name up in the
     * holder's enum entry data and builds an enum entry class owned by the deserialized class.
     */
    fun resolveClass(name: DeclName): ClassDecl? {
        var result: ClassDecl? = null
        when (kind) {
            9 -> {
                val scope = first as JavaClassScope
                val isNested = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
                val owner = scope.owner
                if (isNested) {
                    val context = second as ResolverContext
                    val finder = (context.components as ResolverComponents).finder
                    // The !! throws a NullPointerException when the owner has no class id.
                    val ownerClassId = ClassIds.classIdOf(owner)!!
                    val nestedClassId = ownerClassId.createNestedClassId(name)
                    val sourceClass = scope.sourceClass
                    // A null result from the finder leaves result null; the generated and enum
                    // lookups are not tried for this name.
                    val javaClass = finder.findClass(ClassRequest(nestedClassId, sourceClass, 2))
                    if (javaClass != null) {
                        result = LazyJavaClass(context, owner, javaClass, null)
                    }
                } else if ((scope.generatedClassNames.invoke() as Set<*>).contains(name)) {
                    val context = second as ResolverContext
                    val collector = ClassCollector()
                    ((context.components as ResolverComponents).syntheticParts as SyntheticParts)
                        .generateNestedClasses(context, owner, name, collector)
                    val generated = Lists.build(collector)
                    val size = generated.size
                    // Zero generated classes gives null, exactly one is returned, and two or more
                    // throw the IllegalStateException that lists them.
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = IterableOps.single(generated) as ClassDecl
                    }
                } else {
                    // Names without a matching enum entry field yield null here, and the method
                    // returns null.
                    val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as JavaFieldImpl?
                    if (field != null) {
                        val context = second as ResolverContext
                        val storage = context.storageManager()
                        // The lazy value wraps ScopeThunk(scope, 2) under the lock-based storage,
                        // so it is computed under that storage's lock on first use.
                        val entryNames = ScopeThunk(scope, 2)
                        val lockBased = storage as LockBasedStorage
                        val lazyValue = LockedLazyValue(lockBased, entryNames)
                        // The annotations argument comes from rtyo4_2.vfr1vh over the context and
                        // field, and the source element comes from the factory for that field.
                        result = EnumEntryClasses.create(
                            context.storageManager(), scope.owner, name, lazyValue,
                            rtyo4_2.vfr1vh(context, field),
                            ((context.components as ResolverComponents).sourceFactory as SourceFactory).sourceOf(field)
                        )
                    }
                }
            }
            else -> {
                val holder = first as k0cvziv_2
                // A name missing from gj94yu6n yields a null entry, so the method returns null.
                val entry = (holder.gj94yu6n as Map<*, *>)[name] as EnumEntryData?
                if (entry != null) {
                    val owner = second as DeserializedClass
                    // The entry's annotations are built lazily through IndexedThunk(21, owner,
                    // entry), and no source element is attached.
                    result = EnumEntryClasses.create(
                        owner.context.storageManager(), owner, name,
                        holder.sd1du2 as LazyValue,
                        LazyAnnotations(owner.context.storageManager(), IndexedThunk(21, owner, entry)),
                        SourceElement.none
                    )
                }
            }
        }
        return result
    }

    /**
     * Routes by kind: some kinds forward to the overloads above and below, the rest compute their
     * result inline. The return type is Any?, so each caller must cast the result to what its kind
     * produces.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 rebuilds detail state from a saved list: index 0 is the detail and index
                // 1 the source data. Because of as?, an element of the wrong type becomes null.
                // For example, [detail, null] gives a state whose colorSourceData is null. A list
                // shorter than two entries throws IndexOutOfBoundsException.
                val list = p1 as List<*>
                val controller = first as NavHostController
                val context = second as Context
                val state = ColorDetailState(controller, context)
                state.colorDetail = list[0] as? ColorDetailImpl
                state.colorSourceData = list[1] as? ColorSourceData
                return state
            }
            1 -> return invoke(p1 as DisposableEffectScope)
            2 -> return invoke(p1 as DisposableEffectScope)
            3 -> {
                val builder = p1 as NavGraphBuilder
                val state = second as ColorDetailState
                // Kind 3 registers the detail, overlay and navigation destinations in that order;
                // all three content lambdas share the same state, and the first two differ only by
                // the DetailRouteContent mode.
                builder.composable(
                    DetailRoute.instance.route,
                    enterTransition = DetailEnterTransition.instance,
                    exitTransition = DetailExitTransition.instance,
                    content = composableLambdaInstance(-902118462, true, DetailRouteContent(state, 0))
                        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
                builder.composable(
                    OverlayRoute.instance.route,
                    enterTransition = OverlayEnterTransition.instance,
                    exitTransition = OverlayExitTransition.instance,
                    content = composableLambdaInstance(1649271609, true, DetailRouteContent(state, 1))
                        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
                val controller = first as NavHostController
                // Only the navigation destination's content also receives the controller.
                builder.composable(
                    NavigationRoute.instance.route,
                    enterTransition = NavigationEnterTransition.instance,
                    exitTransition = NavigationExitTransition.instance,
                    content = composableLambdaInstance(-585773190, true, NavigationRouteContent(state, controller, 0))
                        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
                return Unit
            }
            4 -> return invoke(p1 as DisposableEffectScope)
            5 -> return invoke(p1 as DisposableEffectScope)
            6 -> {
                val map = p1 as Map<*, *>
                val holder = first as PermissionsHolder
                // Kind 6 reads a permission result map. Each key is matched against the first
                // holder entry with the same permission string, and keys with no matching entry
                // are skipped.
                for (s in map.keys as Set<String>) {
                    val entry = (holder.entries as Iterable<*>)
                        .firstOrNull { (it as PermissionEntry).permission == s } as PermissionEntry?
                    if (entry != null) {
                        val granted = map[s] as Boolean?
                        if (granted != null) {
                            // A non-null result triggers a refresh, but the new status comes from
                            // currentStatus(), not from the map's boolean.
                            entry.statusState.value = entry.currentStatus()
                        }
                    }
                }
                (second as (Any?) -> Any?).invoke(map)
                return Unit
            }
            7 -> return invoke(p1 as DisposableEffectScope)
            8 -> {
                val accessorName = p1 as DeclName
                val declaration: NamedDecl = first as PropertyDecl
                val collection: Collection<*>
                // Kind 8 returns just the property itself when its name equals the accessor name.
                // Otherwise it returns the accessor properties followed by the field properties
                // for that name.
                if (declaration.name == accessorName) {
                    collection = Lists.of(declaration) as Collection<*>
                } else {
                    val scope = second as JavaClassScope
                    val fieldProperties = JavaClassScope.fieldProperties(scope, accessorName)
                    collection = IterableOps.plus(JavaClassScope.accessorProperties(scope, accessorName), fieldProperties)
                }
                return collection
            }
            9 -> return resolveClass(p1 as DeclName)
            // Kind 10 resolves a top-level class in this package. It first looks for a Kotlin
            // class and deserializes it. If nothing is found, it falls back to a Java class whose
            // parent package is this fragment.
            10 -> {
                val request = p1 as ClassLookupRequest
                val packageScope = first as JavaPackageScope
                val packageName = packageScope.packageFragment.fqName
                val requestedName = request.name
                val classId = ClassId(packageName, requestedName)
                val scopeContext = packageScope.context
                var sourceClass = request.sourceClass
                val classResult: KotlinClassResult?
                if (sourceClass != null) {
                    val kotlinClassFinder = ((second as ResolverContext).components as ResolverComponents).kotlinClassFinder
                    val metadataVersion = VersionConverter.toJvm(
                        (scopeContext.components as ResolverComponents).dataProvider.components().configuration
                    )
                    val reflectFinder = kotlinClassFinder as ReflectKotlinClassFinder
                    val qualifiedName = (sourceClass as JavaClassImpl).fqName()
                    // A source class without a qualified name, or one that does not load, or one
                    // with no readable Kotlin header, gives no Kotlin class.
                    classResult = if (qualifiedName != null) {
                        val loaded = ClassLoading.tryLoad(reflectFinder.classLoader, qualifiedName.asString())
                        if (loaded != null) {
                            val kotlinClass = KotlinClassReader.read(loaded)
                            if (kotlinClass != null) KotlinClassResult(kotlinClass) else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    val kotlinClassFinder = ((second as ResolverContext).components as ResolverComponents).kotlinClassFinder
                    val metadataVersion = VersionConverter.toJvm(
                        (scopeContext.components as ResolverComponents).dataProvider.components().configuration
                    )
                    classResult = (kotlinClassFinder as ReflectKotlinClassFinder).findKotlinClass(classId, metadataVersion)
                }
                val kotlinClass = classResult?.kotlinClass
                val kotlinClassId = if (kotlinClass != null) (kotlinClass as ReflectKotlinClass).classId() else null
                var found: Any? = null
                // Nested and local classes are not resolved from the package scope
                if (kotlinClassId == null || !kotlinClassId.isNestedClass() && !kotlinClassId.isLocal) {
                    // The result stays NotFound when there is no Kotlin class, or when
                    // deserialization produces no descriptor.
                    var lookupResult: LookupResult = NotFoundResult.instance
                    if (kotlinClass != null) {
                        val reflectClass = kotlinClass as ReflectKotlinClass
                        // Only CLASS headers are deserialized. Any other header kind gives
                        // SyntheticResult, which returns null without trying the Java fallback.
                        if (reflectClass.header.kind as KotlinClassKind == KotlinClassKind.CLASS) {
                            val dataProvider = (scopeContext.components as ResolverComponents).dataProvider
                            val classData = dataProvider.readClassData(kotlinClass)
                            // When readClassData returns null there is no descriptor, so the
                            // lookup falls through to the Java fallback.
                            val descriptor: ClassDecl? = if (classData == null) {
                                null
                            } else {
                                val setup = dataProvider.components()
                                val id = reflectClass.classId()
                                setup.classDeserializer.deserializeClass(id, classData)
                            }
                            if (descriptor != null) {
                                lookupResult = FoundResult(descriptor)
                            }
                        } else {
                            lookupResult = SyntheticResult.instance
                        }
                    }
                    if (lookupResult is FoundResult) {
                        found = lookupResult.descriptor
                    } else if (lookupResult !is SyntheticResult) {
                        if (lookupResult !is NotFoundResult) {
                            // Any result other than found, synthetic or not-found throws.
                            throw NoBranchMatchedException()
                        }
                        // The finder is asked only when the request had no source class; a given
                        // source class is used as is.
                        if (sourceClass == null) {
                            sourceClass = ((second as ResolverContext).components as ResolverComponents).finder
                                .findClass(ClassRequest(classId, null, 4))
                        }
                        val qualifiedName = if (sourceClass != null) (sourceClass as JavaClassImpl).fqName() else null
                        // The Java class is accepted only if its qualified name's parent equals
                        // this package. For example, in package a.b, a.b.C is accepted but
                        // a.b.Outer.C is not. A root name is skipped because it has no parent.
                        if (qualifiedName != null && !qualifiedName.isRoot()) {
                            val parentName = qualifiedName.parent()
                            val fragment = packageScope.packageFragment
                            if (parentName == fragment.fqName) {
                                val context = second as ResolverContext
                                found = LazyJavaClass(context, fragment, sourceClass, null)
                            }
                        }
                    }
                }
                return found
            }
            11 -> {
                // Kind 11 maps a type position index to qualifiers. A non-null byIndex entry wins;
                // otherwise the array is used within its bounds.
                val index = (p1 as Number).toInt()
                val qualifierIndex = first as QualifierIndex?
                if (qualifierIndex != null) {
                    val byIndex = qualifierIndex.byIndex
                    if (byIndex != null) {
                        val qualifiers = byIndex[index] as TypeQualifiers?
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                val allQualifiers = second as Array<TypeQualifiers>
                // With three qualifiers in the array, index 2 returns the last one, while index 3
                // or -1 returns TypeQualifiers.NONE.
                return if (index >= 0 && index <= ArrayOps.lastIndex(allQualifiers)) {
                    allQualifiers[index]
                } else {
                    TypeQualifiers.NONE
                }
            }
            // Kind 12 decides whether an annotation applies to the type. A lazy annotation matches
            // if it is type-use, or if the enhancer's target is TYPE_PARAMETER_BOUNDS. Otherwise
            // the annotation matches only when the type is a type parameter and its Target
            // argument names include "TYPE".
            12 -> {
                val enhancer = first as SignatureEnhancer
                val type = (second as TypeAndDefaults).type
                val annotation = p1 as AnnotationRef
                if (annotation is LazyResolvable) {
                    // Lazy resolvable annotations are resolved before any of their properties are
                    // read.
                    annotation.resolve()
                }
                val isLazyAnnotation = annotation is LazyAnnotation
                val context = enhancer.context
                if (isLazyAnnotation) {
                    if ((annotation as LazyAnnotation).isTypeUse) {
                        return true
                    }
                    val target = QualifierTarget.TYPE_PARAMETER_BOUNDS
                    if (enhancer.target == target) {
                        return true
                    }
                }
                var matches = true
                if (type != null && TypeChecks.isTypeParameter(type as TypeRef)) {
                    val resolver = (context.components as ResolverComponents).annotationResolver
                    val targets = resolver.findArgument(annotation, KnownAnnotations.target)
                    var hasTypeTarget = false
                    if (targets != null) {
                        val names = resolver.argumentNames(targets, false)
                        if (!names.isEmpty()) {
                            // For example, names [FIELD, TYPE] stop the loop at TYPE with a match,
                            // while [FIELD] alone leaves hasTypeTarget false.
                            for (s in names) {
                                val mappings = TargetMappings.byName
                                if (s == "TYPE") {
                                    hasTypeTarget = true
                                    break
                                }
                            }
                        }
                    }
                    if (!hasTypeTarget) {
                        matches = false
                    }
                } else {
                    // A null type, or one that is not a type parameter, never matches here.
                    matches = false
                }
                return matches
            }
            // Kind 13 returns one TypeAndDefaults per type argument, or null when the type is
            // missing, has no constructor or has no parameters.
            13 -> {
                val typeAndDefaults = p1 as TypeAndDefaults
                val enhancer = first as SignatureEnhancer
                val typeSystem = second as TypeSystemContext
                // With skipRaw set, a type whose flexible form has a raw form returns null, so raw
                // types yield no argument list.
                if (enhancer.skipRaw) {
                    val type = typeAndDefaults.type
                    val raw = if (type != null) {
                        val flexible = typeSystem.flexibleOf(type)
                        if (flexible != null) typeSystem.rawOf(flexible) else null
                    } else {
                        null
                    }
                    if (raw != null) {
                        return null
                    }
                }
                val type = typeAndDefaults.type
                if (type != null) {
                    val constructor = typeSystem.typeConstructorOf(type)
                    if (constructor != null) {
                        val parameters = typeSystem.parametersOf(constructor)
                        if (parameters != null) {
                            val arguments = typeSystem.argumentsOf(type) as Iterable<TypeArgumentRef>
                            val parameterIterator = parameters.iterator()
                            val argumentIterator = arguments.iterator()
                            // The capacity is the smaller of the two sizes, since the loop stops
                            // at whichever sequence ends first.
                            val capacity = Math.min(SizeOps.sizeOrDefault(parameters), SizeOps.sizeOrDefault(arguments))
                            val result = ArrayList<TypeAndDefaults>(capacity)
                            // Pairs each type parameter with its argument
                            while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                                val parameter = parameterIterator.next() as TypeParamMarker
                                val argument = argumentIterator.next()
                                val isStar = typeSystem.isStarProjection(argument)
                                val defaults = typeAndDefaults.defaultQualifiers
                                // Star projections carry no type, only the defaults and the
                                // parameter. For example, Map<String, *> gives (String, merged
                                // defaults, K) and then (null, defaults, V).
                                val item = if (isStar) {
                                    TypeAndDefaults(null, defaults, parameter)
                                } else {
                                    val argumentType = typeSystem.typeOf(argument)
                                    val resolver = (enhancer.context.components as ResolverComponents).annotationResolver
                                    // Defaults are merged with the argument's own annotations
                                    // before being attached to it.
                                    val merged = resolver.mergeAnnotations(defaults, argumentType.annotations)
                                    TypeAndDefaults(argumentType, merged, parameter)
                                }
                                result.add(item)
                            }
                            return result
                        }
                    }
                }
                return null
            }
            // Kind 14 uses resolveClass's enum entry data branch.
            14 -> return resolveClass(p1 as DeclName)
            15 -> {
                // The Throwable overload returns nothing, so Unit is returned to callers of the
                // generic invoke.
                invoke(p1 as Throwable)
                return Unit
            }
            else -> {
                invoke(p1 as Throwable)
                return Unit
            }
        }
    }

    /**
     * Cancellation callback that ignores the Throwable itself. Kind 15 removes the captured
     * Runnable from the handler's pending callbacks, and every other kind releases second from the
     * captured registry.
     */
    fun invoke(e: Throwable) {
        when (kind) {
            15 -> (first as HandlerCancellation).handler.removeCallbacks(second as Runnable)
            else -> (first as CancellableRegistry).release(second)
        }
    }
}
